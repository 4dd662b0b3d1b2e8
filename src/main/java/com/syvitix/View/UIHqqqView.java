/*
 * Builds a quote list with a fixed first column (instrument name over code) and a set of
 * horizontally scrolling value columns, hosted in a tdxZdyHVScrollView. SetBaseCodeInfo fills the
 * row list from JSON entries of setcode, code and name, reusing cached info objects from a hash
 * map keyed by GetHashKey so that quote data survives a list refresh. SetAnsData merges quote JSON
 * into those cached objects and schedules a delayed adapter refresh. SetColInfo chooses the
 * visible value columns and their width. CreateView must run before SetBaseCodeInfo gets a
 * non-null array, because it creates mLP_listLayout. A row click sends the whole list plus the
 * clicked index to the registered listener.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.tdxAHStkInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZsZxgExInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqqqView {
    /**
     * Used both to post and to handle the refresh, so SetAnsData can remove a pending one before
     * posting again.
     */
    private final int MSG_NOTIFYDATACHANGED = 2;
    /**
     * Delay in milliseconds before a posted refresh reaches ProcessLocalHandler.
     */
    private final int M_DELAYTIME = 100;
    /**
     * Width of each scrolling value column. It starts as a third of the width left after the first
     * column, and ParseColInfo recomputes it from the number of shown columns.
     */
    private int mColumWidth;
    /**
     * Row height in pixels. The name text gets 60% of it when a row is built, and it stays 50
     * until SetCellHeight changes it.
     */
    private int mCellHeight = 50;
    private Context mContext;
    private ArrayList<ZxgV2ColInfo> mColInfoList;

    private ZxgLinearLayout mLayout;
    private tdxZdyHVScrollView mHvScrollView;
    private int mFirstColWidth;
    private LinearLayout.LayoutParams mLP_listLayout;

    private tdxZdyHVScrollView.CustomListView mListView;

    private tdxV2Adapter mtheV2Adpter;
    private tdxV2ScrollContent mHeadScrollContent;			/// 滚动表头

    // 数据：
    private tdxTextView mTxtZqmc; /// 第一列表头
    private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
    private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
    private float mFont_ZxgZqmc;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
    private float mFont_ZxgListTxt;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
    private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
    private int CLR_LISTHEADTXT = Color.WHITE;
    /**
     * Rows in display order. The adapter's count and each bind read from this list, and
     * SetBaseCodeInfo rebuilds it.
     */
    private List<tdxHQGGInfo> mListHqgg; //显示的合约列表
    /**
     * Cache of row info keyed by GetHashKey. SetBaseCodeInfo only adds entries to it, and
     * SetAnsData writes quote data only into objects found here.
     */
    private HashMap<String, tdxHQGGInfo> mMapHqgginfo;
    private int mBkgColor = Color.WHITE;
    private int mBackColor_sel;
    private int mFgxColor = Color.WHITE;
    private float mEdge_ZxgHeadHeight = 45;
    private float mLeftRightMargin;
    private int mGpmcdmSpace = 0;

    /**
     * Set when list scrolling goes idle and read by ScrollToItem. It holds the pixel offset of the
     * first visible row.
     */
    private int mScrollTop = 0;  // 记录 滚动位置
    private int mPosition = 0;

    /**
     * Built lazily on the first bind, then appended to every row whose name needs the T flag.
     */
    private SpannableString mTspanText;

    /**
     * A Handler built with no Looper argument uses the looper of the constructing thread, so
     * refreshes run on that thread.
     */
    private Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProcessLocalHandler(msg.what);
        }
    };

    private tdxSharedReferences mShredPref;
    private tdxZsZxgExInfo mZsZxgExInfo;

    public UIHqqqView(Context context) {
        super();

        mContext = context;
        mShredPref = new tdxSharedReferences(mContext);
        mColInfoList = new ArrayList<ZxgV2ColInfo>();

        mListHqgg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());
        mMapHqgginfo = new HashMap<String, tdxHQGGInfo>();
        ///　创建界面
        mLayout = new ZxgLinearLayout(mContext);
        // The extra-info object is shared by the module. A change to it refreshes the adapter; the
        // null check covers changes that arrive before CreateView has created the adapter.
        mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
        if (null != mZsZxgExInfo) {
            mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener() {
                @Override
                public void OnSetZxgExInfo() {
                    if (mtheV2Adpter != null) {
                        mtheV2Adpter.notifyDataSetChanged();
                    }
                }
            });
        }
        // Colors and sizes are loaded here, so CreateView and every later row build read values
        // that are already set.
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();
    }

    /**
     * Only MSG_NOTIFYDATACHANGED is handled, and that path expects CreateView to have created the
     * adapter.
     */
    public void ProcessLocalHandler(int nWhatCode) {
        switch (nWhatCode) {
            case MSG_NOTIFYDATACHANGED:
                mtheV2Adpter.notifyDataSetChanged();
                break;
        }
    }

    protected void LoadXtColorSet() {
        mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        // The header background and the whole-layout background both come from the same BackColor
        // key.
        CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetScQQTColor("BackColor");
        CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetScQQTHeadColor("TxtColor");
        mBkgColor = tdxColorSetV2.getInstance().GetScQQTColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
        mBackColor_sel = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
    }

    /**
     * The list price font goes through the ASCII conversion and the name font through the plain
     * one. The code font is kept as raw font info and converted only when a row is built. For
     * example, a width of 1080 with a first column of 300 gives value columns of (1080-300)/3 =
     * 260.
     */
    protected void LoadXtFontAndEdgeSet() {
        mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
        mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
        mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice"));
        mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));
        mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
        mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
        mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
        mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(140);
        mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth) / 3;
    }

    public void CreateView() {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBkgColor);

        // Kept as a field so SetBaseCodeInfo can switch the list height between match_parent and
        // wrap_content.
        mLP_listLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout tmpFrameLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams zxg_ListParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mHvScrollView = new tdxZdyHVScrollView(mContext);
        mHvScrollView.setClickColor(mBkgColor, mBackColor_sel);

        // Sizes the fixed header cell: first-column width by header height scaled with
        // GetValueByVRate.
        LinearLayout.LayoutParams thelp = new LinearLayout.LayoutParams(mFirstColWidth, tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
        mHvScrollView.setFirstColumLayoutParams(thelp);
        mHvScrollView.setLisItemHeight(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
        mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData() {
            @Override
            public void invalidateData(int startposition, int endposition, int totalNum) {
            }
        });

        // Header cell for the fixed column. Its click listener does nothing.
        mTxtZqmc = new tdxTextView(mContext, 1);
        mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
        mTxtZqmc.SetCommboxFlag(true);
        mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
        mTxtZqmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mHeadScrollContent = new tdxV2ScrollContent();

        // initView combines the fixed header cell and the scrolling header content. The header row
        // and the list are then fetched from the returned view by fixed ids.
        View view = mHvScrollView.initView(mTxtZqmc, mHeadScrollContent);
        View view1 = view.findViewById(4114);

        view1.setBackgroundColor(CLR_LISTHEADBKG);
        view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)));

        mListView = (tdxZdyHVScrollView.CustomListView) view.findViewById(4115);
        mListView.setDivider(new ColorDrawable(mFgxColor));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        // A one-pixel divider in the divider color separates rows.
        mListView.setDividerHeight(1);
        mListView.setFadingEdgeLength(0);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The position is recorded only when scrolling stops. mScrollTop is the first
                // visible child's top, which is negative when that row is partly scrolled off. For
                // example, row 12 at top -20 is later restored with setSelectionFromTop(12, -20).
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    mPosition = mListView.getFirstVisiblePosition();

                    if (null != mListHqgg) {
                        View v = mListView.getChildAt(0);
                        mScrollTop = (v == null) ? 0 : v.getTop();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mListView.setLongClickable(true);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is checked against the current list size. Returning true consumes the
                // long press whether or not the handler ran.
                if (position < mListHqgg.size())
                    processItemLongClick(view, position);
                return true;
            }
        });
        // Value column width is handed to the scroll view before the adapter is attached.
        mHvScrollView.setOtherColumnWidth(mColumWidth);
        mtheV2Adpter = new tdxV2Adapter();
        mHvScrollView.setAdapter(mtheV2Adpter);
        tmpFrameLayout.addView(view, zxg_ListParams);
        mLayout.addView(tmpFrameLayout, mLP_listLayout);
    }

    public View GetShowView() {
        return mLayout;
    }

    /**
     * The list is cleared first, so a null array leaves the list empty and only triggers a
     * refresh. Each entry is an array of setcode, code and name. If its key is already cached, the
     * existing object and its quote data are reused, and only nNo moves to the new index; its
     * stored Name is kept.
     */
    public void SetBaseCodeInfo(JSONArray jsonBaseCodeInfo) {
        try {
            mListHqgg.clear();
            if (null == jsonBaseCodeInfo) {
                if (null != mtheV2Adpter)
                    mtheV2Adpter.notifyDataSetChanged();
                return;
            }
            int nSize = jsonBaseCodeInfo.length();
            // An empty array shrinks the list area to wrap_content, and any other size fills the
            // parent.
            if (0 == nSize) {
                mLP_listLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                mLP_listLayout.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            mLayout.requestLayout();
            for (int i = 0; i < nSize; ++i) {
                JSONArray jsonITemInfo = jsonBaseCodeInfo.getJSONArray(i);

                tdxHQGGInfo tmpHQgg = new tdxHQGGInfo();
                tmpHQgg.nNo = i;
                tmpHQgg.setcode = jsonITemInfo.getInt(0);
                tmpHQgg.Code = jsonITemInfo.getString(1);
                tmpHQgg.Name = jsonITemInfo.getString(2);

                if (mMapHqgginfo.containsKey(tmpHQgg.GetHashKey())) {
                    tdxHQGGInfo tmpExist = mMapHqgginfo.get(tmpHQgg.GetHashKey());
                    tmpExist.nNo = i;
                    mListHqgg.add(tmpExist);
                } else {
                    mListHqgg.add(tmpHQgg);
                    mMapHqgginfo.put(tmpHQgg.GetHashKey(), tmpHQgg);
                }
            }
            if (null != mtheV2Adpter)
                mtheV2Adpter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the position saved by the idle-scroll listener. It does nothing before CreateView
     * has created the list.
     */
    public void ScrollToItem() {
        if (null != mListView)
            mListView.setSelectionFromTop(mPosition, mScrollTop);
    }

    public void ResetListPos() {
        mListView.scrollTo(0, 0);
    }

    /**
     * Each array element is a JSON string holding an object with setcode and Code. The temporary
     * info object exists only to compute the lookup key, and unknown keys are skipped. Because the
     * loop runs backwards, a duplicated key ends with the data from its lowest index.
     */
    public void SetAnsData(String szAns) {
        try {
            JSONArray listAnsInfo = new JSONArray(szAns);
            int nAnsCount = listAnsInfo.length();
            for (int i = nAnsCount - 1; i >= 0; i--) {
                String ansiteminfo = listAnsInfo.getString(i);
                JSONObject ansInfo = new JSONObject(ansiteminfo);
                tdxHQGGInfo tmpHQgg = new tdxHQGGInfo();
                tmpHQgg.setcode = ansInfo.getInt("setcode");
                tmpHQgg.Code = ansInfo.getString("Code");
                tdxHQGGInfo pHqggInfo = mMapHqgginfo.get(tmpHQgg.GetHashKey());
                if (null != pHqggInfo) {
                    pHqggInfo.LoadDataFromJson(ansInfo);
                }
            }
            // Removing before posting restarts the 100 ms timer. A burst of calls closer together
            // than that gives a single refresh, 100 ms after the last call.
            mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
            mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED, M_DELAYTIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //列表列
    public void SetColInfo(String szColInfo) {
        // Null or empty input keeps the current columns.
        if (null == szColInfo || szColInfo.isEmpty())
            return;

        // The column string is stored only when no value is saved yet, so later calls never
        // overwrite the first one.
        if (TextUtils.isEmpty(mShredPref.getStringValue("ZXGCOLINFO"))) {
            mShredPref.putValue("ZXGCOLINFO", szColInfo);
        }

        ParseColInfo(szColInfo);

    }

    /**
     * Only columns that load and are marked shown are kept. One to three columns share the free
     * width evenly; zero or more than three use thirds. For example, width 1080, first column 300
     * and two columns give 390 each. Items are loaded with the width in effect before this call.
     */
    private void ParseColInfo(String colInfo) {
        mColInfoList.clear();
        try {
            JSONArray colJsonArray = new JSONArray(colInfo);
            int nSize = colJsonArray.length();
            ZxgV2ColInfo item = null;
            for (int i = 0; i < nSize; i++) {
                String colItem = colJsonArray.getString(i);
                item = new ZxgV2ColInfo();
                if (item.LoadColInfoFromJsonStr(colItem,mColumWidth)) {
                    if (item.mbShow) {
                        mColInfoList.add(item);
                    }
                }
            }

            int nColSize = mColInfoList.size();
            if(nColSize > 0 && nColSize <= 3){
                mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth) / nColSize;
            }else{
                mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth) / 3;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only rows built after this call use the new height, since it is read when a row's layout
     * params are created.
     */
    public void SetCellHeight(int nHeight) {
        mCellHeight = nHeight;
    }

    public class ZxgLinearLayout extends LinearLayout {
        public ZxgLinearLayout(Context context) {

            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);

        }
    }

    /**
     * Attached to a row view as its tag, so SetViewHolderInfo can reach the name and code views.
     */
    public class ViewHolder {
        tdxTextView mZqmcTv;
        tdxZdyTextView mZqdmTV;
        tdxZdyHVScrollView.ScrollContent mScrollContent;
    }

    /**
     * Rows come from mListHqgg. getItem returns null, so callers work by position only.
     */
    private class tdxV2Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListHqgg.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getItemViewType(int position) {
            // Positions outside the list get type 1, and all valid positions get type 0.
            if (position < 0 || position >= mListHqgg.size() || mListHqgg.size() <= 0)
                return 1;
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View tmpView = null;
            // A recycled scroll row is reused with its list position updated. During the list's
            // measure pass it is returned without rebinding.
            if ((convertView instanceof tdxZdyHVScrollView.HorizontalScrollLayout) == true) {
                tmpView = convertView;

                ((tdxZdyHVScrollView.HorizontalScrollLayout) tmpView).SetListPos(position);

                ///listview onmesaure 中调用adapter 直接返回当前行
                if (parent instanceof ListView == true) {
                    if (((tdxZdyHVScrollView.CustomListView) parent).getOnMeasure() == true) {
                        return tmpView;
                    }
                }
            } else {
                ///listview onmesaure 中调用adapter 沿用当前行
                if (null != convertView) {
                    if (((tdxZdyHVScrollView.CustomListView) parent).getOnMeasure() == true) {
                        tmpView = convertView;
                    }
                }

                if (null == tmpView) {
                    ViewHolder holder = new ViewHolder();
                    tdxV2ScrollContent tmpscollInfo = new tdxV2ScrollContent();
                    {
                        LinearLayout layout = new LinearLayout(mContext);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        // The name takes 60% of the cell height, for example 30 px of a 50 px
                        // cell. The code fills the rest and is pulled up by mGpmcdmSpace through a
                        // negative top margin.
                        LinearLayout.LayoutParams Params_LeftTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (mCellHeight*0.6F));
                        LinearLayout.LayoutParams Params_RightTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        Params_RightTxt.topMargin = -mGpmcdmSpace;
                        Params_LeftTxt.leftMargin = (int) mLeftRightMargin;
                        Params_RightTxt.leftMargin = (int) mLeftRightMargin;
                        tdxTextView tmpzqmc = new tdxTextView(mContext, 1);
                        tmpzqmc.SetCommboxFlag(true);
                        tmpzqmc.SetPadding(0, 0, 0, 0);
                        tmpzqmc.setTextSize(mFont_ZxgZqmc);
                        tmpzqmc.setTextColor(mTxtClr_Zqmc);
                        tmpzqmc.setLayoutParams(Params_LeftTxt);
                        tmpzqmc.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        tdxZdyTextView tmpzqdmTv = new tdxZdyTextView(mContext);
                        tmpzqdmTv.setTextColor(mTxtClr_Zqdm);
                        tmpzqdmTv.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
                        tmpzqdmTv.setTextAlign(65537);
                        tmpzqdmTv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        tmpzqdmTv.setLayoutParams(Params_RightTxt);

                        layout.addView(tmpzqmc);
                        layout.addView(tmpzqdmTv);

                        holder.mZqdmTV = tmpzqdmTv;
                        holder.mZqmcTv = tmpzqmc;

                        holder.mScrollContent = tmpscollInfo;

                        // initItemLayout combines the fixed name/code column with this row's
                        // scroll content into one row view.
                        tmpView = mHvScrollView.initItemLayout(layout, tmpscollInfo, position);
                    }
                    tmpView.setTag(holder);
                }
            }

            // Every path except the measure-pass early return binds the row to the current
            // position.
            SetViewHolderInfo(tmpView, position);

            return tmpView;
        }

    }

    /**
     * Returns the adapter position unchanged as the list index.
     */
    private int GetRealPos(int position) {
        return position;
    }

    // 名称越长，字号按比例缩小
    private float getTextSize(String szName, float fontSize) {
        float fTextRate = 1.0f;
        final float fFour_Rate = 0.86f;
        final float fFive_Rate = 0.75f;
        final float fSix_Rate = 0.65f;
        final float fAfterSix_Rate = 0.55f;

        int nLen = tdxStaticFuns.GetSpaceStringLen(szName);
        if (5 == nLen) {
            fTextRate = fFour_Rate;
        } else if (6 == nLen) {
            fTextRate = fFive_Rate;
        } else if (7 == nLen) {
            fTextRate = fSix_Rate;
        } else {
            if (7 < nLen) {
                fTextRate = fAfterSix_Rate;
            } else {
                return fontSize;
            }
        }
        return fontSize * fTextRate;
    }

    private void SetViewHolderInfo(View tmpView, final int position) {
        // The listener is reset on each bind so it captures the current position, even on a view
        // without a holder.
        tmpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessListItemClick(position);
            }
        });
        ViewHolder holder = (ViewHolder) tmpView.getTag();
        if (null == holder) {
            return;
        }
        holder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
        holder.mZqdmTV.setTextColor(mTxtClr_Zqdm);

        // Fills this row's value cells for the position.
        holder.mScrollContent.getScrollContent(position);

        // The row's horizontal scroller, found by a fixed id, is handed to the scroll view.
        mHvScrollView.setScroll((tdxHorizontalScrollView) (tmpView.findViewById(4113)));
        tdxHQGGInfo tmpHqg = mListHqgg.get(position);

        // Text is read from the cached object for the row's key. A missing entry leaves the name
        // and code views unchanged.
        tdxHQGGInfo tmpInfo = mMapHqgginfo.get(tmpHqg.GetHashKey());

        if (null == tmpInfo)
            return;
        if (null == mTspanText) {
            mTspanText = new SpannableString("T");
            // The span aligns to the baseline, with icon bounds from -12 to 9 VRate units
            // vertically and 9 units wide.
            DynamicDrawableSpan span = new DynamicDrawableSpan(1) {
                @Override
                public Drawable getDrawable() {
                    Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
                    drawable.setBounds(0, -(int) (tdxAppFuncs.getInstance().GetVRate() * 12.0F),
                            (int) (tdxAppFuncs.getInstance().GetVRate() * 9.0F), (int) (tdxAppFuncs.getInstance().GetVRate() * 9.0F));
                    return drawable;
                }
            };
            mTspanText.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.mZqmcTv.setText(tmpInfo.Name);
        // The size is recomputed on each bind because recycled views can show names of a different
        // length.
        holder.mZqmcTv.setTextSize(getTextSize(tmpInfo.Name, mFont_ZxgZqmc));
        // Skips the extra flags when mZsZxgExInfo is null, which the constructor allows.
        if (null != mZsZxgExInfo && mZsZxgExInfo.IsAddFlagT(tmpInfo) && null != mTspanText) {
            holder.mZqmcTv.append(mTspanText);
        }
        holder.mZqdmTV.setText(tmpInfo.Code);
        if (null != mZsZxgExInfo && mZsZxgExInfo.IsAddFlagRP(tmpInfo)) {
            holder.mZqdmTV.AddImageName("zxg_rp");
        }

        // A US-domain code gets only the US icon. Every other code is checked for HK, AH and the
        // flag-based icons, and several icons can be added in that order.
        if (tdxStaticFuns.IsMgStockDomain(tmpInfo.setcode)) {
            holder.mZqdmTV.AddImageName("img_zxg_us");
        } else {
            if (tdxStaticFuns.IsHKStockDomain(tmpInfo.setcode)) {
                holder.mZqdmTV.AddImageName("img_zxg_hk");
            }
            if (tdxAHStkInfo.getInstance(mContext).IsAHStk(tmpInfo.setcode, tmpInfo.Code)) {
                holder.mZqdmTV.AddImageName("img_zxg_ah");
            }

            // Flag is parsed once, and the result is shared by every flag-based icon check below.
            int nFlag = tdxTransfersDataTypeUtil.GetParseInt(tmpInfo.Flag);
            if (tdxStaticFuns.IsRzrqFlag(tmpInfo.setcode, nFlag)) {
                holder.mZqdmTV.AddImageName("img_zxg_rzrq");
            }

            if(tdxStaticFuns.IsHuGangTFlag(tmpInfo.setcode, nFlag) ) {
                holder.mZqdmTV.AddImageName("img_zxg_ggt");
            }

            if(tdxStaticFuns.IsZqQQFlag(tmpInfo.setcode, nFlag) ) {
                holder.mZqdmTV.AddImageName("img_zxg_qq");
            }

            if(tdxStaticFuns.IsHSXgFlag(tmpInfo.setcode, nFlag)){
                holder.mZqdmTV.AddImageName("img_zxg_xg");
            }

            if(tdxStaticFuns.IsHSCxgFlag(tmpInfo.setcode, nFlag)){
                holder.mZqdmTV.AddImageName("img_zxg_cxg");
            }
        }
    }

    private void processItemLongClick(View v, int pos) {
    }

    public void OnViewActivity() {
    }

    /**
     * Sends a GGVIEW message with the full row list and the clicked index. Nothing is sent if no
     * listener is set.
     */
    private void ProcessListItemClick(int nItemNo) {
        tdxCallBackMsg tmpMsg = new tdxCallBackMsg("GGVIEW");
        tmpMsg.SetParam(GetJsonCodeInfo());
        tmpMsg.SetParam(nItemNo);

        if (null != mOnZjllItemListener) {
            mOnZjllItemListener.onClickNotify(tmpMsg.GetMsgObj());
        }
    }

    /**
     * Each row becomes an object with code, name, setcode, a target of 0 and a fixed source
     * string. If a put fails, the partly filled object is still added, so the array always has one
     * entry per row.
     */
    private JSONArray GetJsonCodeInfo() {
        JSONArray jsonArray = new JSONArray();
        int nCount = mListHqgg.size();
        for (int i = 0; i < nCount; ++i) {
            tdxHQGGInfo pGgInfo = mListHqgg.get(i);
            JSONObject itemStockcode = new JSONObject();

            try {
                itemStockcode.put("zqdm", pGgInfo.Code);
                itemStockcode.put("ZQNAME", pGgInfo.Name);
                itemStockcode.put("setcode", pGgInfo.setcode);
                itemStockcode.put("target", 0);
                itemStockcode.put("BEFROM", "最近浏览");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(itemStockcode);
        }
        return jsonArray;
    }

    public interface OnZjllItemListener {
        void onClickNotify(JSONObject jsonObject);
    }

    private OnZjllItemListener mOnZjllItemListener;

    /**
     * Replaces any earlier listener; passing null stops click notifications.
     */
    public void SetOnZjllItemListener(OnZjllItemListener tmpListener) {
        mOnZjllItemListener = tmpListener;
    }

    /**
     * One instance serves the header and one serves each row. Position -1 builds header cells, and
     * any other position fills body cells.
     */
    private class tdxV2ScrollContent implements tdxZdyHVScrollView.ScrollContent {
        private View mScrollContentView;
        private LinearLayout hvlayotu;

        @Override
        public View getScrollContent(int position) {
            final int columSize = mColInfoList.size();

            // Header cells are rebuilt on every call, each sized by its column's mColWidth and
            // tagged with its column index.
            if (position == -1) {
                //表头
                if (null != hvlayotu) {
                    hvlayotu.removeAllViews();
                } else {
                    hvlayotu = new LinearLayout(mContext);
                    hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
                }
                for (int i = 0; i < columSize; i++) {

                    ZxgV2ColInfo item = mColInfoList.get(i);
                    tdxTextView tmpCol = new tdxTextView(mContext, 1);
                    tmpCol.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
                    tmpCol.setText(item.mstrColName);
                    tmpCol.setTextColor(CLR_LISTHEADTXT);
                    tmpCol.SetCommboxFlag(true);
                    tmpCol.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tmpCol.setTag(Integer.valueOf(i));
                    tmpCol.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });

                    LinearLayout.LayoutParams tmpLp = new LinearLayout.LayoutParams(item.mColWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    tmpLp.gravity = Gravity.CENTER_VERTICAL;
                    hvlayotu.addView(tmpCol, tmpLp);
                }
                return hvlayotu;
            } else {
                //正文
                if (null == mScrollContentView) {
                    mScrollContentView = InitScrollContentLayout();
                }
                SetScrollContentInfo(position);
                return mScrollContentView;
            }
        }

        /**
         * Cells are tagged with the column id so SetScrollContentInfo can find them. If the
         * columns change after a row's cells were built, those ids may not match, and
         * SetScrollContentInfo then rebuilds the cells.
         */
        private View InitScrollContentLayout() {
            final int columSize = mColInfoList.size();
            LinearLayout.LayoutParams tmpLp = new LinearLayout.LayoutParams(mColumWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            tmpLp.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout newLinearLayout = new LinearLayout(mContext);
            newLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < columSize; ++i) {

                tdxZdyTextView curCol = new tdxZdyTextView(mContext);
                curCol.SetCommboxFlag(true);
                curCol.SetPadding(0, 0, tdxAppFuncs.getInstance().GetMarginRight(), 0);
                curCol.setTag(mColInfoList.get(i).mColId);
                curCol.setTextAlign(272);
                newLinearLayout.addView(curCol, tmpLp);
            }
            return newLinearLayout;
        }

        /**
         * Each cell is found by its column-id tag. If one is missing, the whole cell set is
         * rebuilt for the current columns.
         */
        private void SetScrollContentInfo(int position) {
            final int columSize = mColInfoList.size();
            int colId = 0;
            tdxHQGGInfo pCurHqgg = mListHqgg.get(position);
            for (int i = 0; i < columSize; ++i) {
                colId = mColInfoList.get(i).mColId;

                tdxZdyTextView curCol = (tdxZdyTextView) mScrollContentView.findViewWithTag(colId);
                if (null == curCol) {
                    ViewGroup tmpContent = (ViewGroup) mScrollContentView;
                    ViewGroup tmpNew = (ViewGroup) InitScrollContentLayout();
                    tmpContent.removeAllViews();
                    // Each cell is removed from the temporary layout before being added, because a
                    // view can belong to only one parent.
                    while (tmpNew.getChildCount() > 0) {
                        View tmpCell = tmpNew.getChildAt(0);
                        tmpNew.removeViewAt(0);
                        tmpContent.addView(tmpCell);
                    }
                    curCol = (tdxZdyTextView) mScrollContentView.findViewWithTag(colId);
                }

                // For column id 14, a non-empty mstrTPFlag replaces the column value.
                if (colId == 14 && pCurHqgg.mstrTPFlag != null && !pCurHqgg.mstrTPFlag.isEmpty()) {
                    curCol.setText(pCurHqgg.mstrTPFlag);
                } else {
                    curCol.setText(pCurHqgg.GetColInfoByID(colId).szColValue);
                }
                // Size and color are applied on every bind, so recycled cells show the current
                // row's color.
                curCol.setTextSize(mFont_ZxgListTxt);
                curCol.setTextColor(pCurHqgg.GetColInfoByID(colId).nColTdxColor);
            }

        }
    }
}
